<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 2
0dbfs = 1
gaL init 0
gaR init 0

instr 100 ; gust of wind for slot p4: x (raw 0..1) is the howl pitch, y the strength
kx chnget sprintf("touch.%d.x", p4)
ky chnget sprintf("touch.%d.y", p4)
kbend = 2^((chnget:k("pitch") - 0.5)*2)
kgust = 1 + randi:k(chnget:k("gust")*0.6, 0.5 + chnget:k("accel_x")*3)
kf portk 150*2^(kx*4.5 + (chnget:k("accel_y") - 0.5))*kbend*kgust, 0.05 + chnget:k("portamento")*0.5
kq = 1 + chnget:k("whistle")*40
an rand 1
a1 = butterbp(an, kf, kf/kq)*(0.5 + kq/20) + butterlp(an, kf*0.5)*0.15
kenv madsr 0.3, 0, 1, 0.5
a1 *= kenv*port(0.2 + 0.8*ky, 0.05)*kgust*chnget:k("air")*1.5
aL, aR pan2 a1, 0.5 + 0.3*sin(p4*1.7 + kx)
outs aL, aR
gaL += aL*0.4
gaR += aR*0.4
endin

instr 200 ; open-air reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.8, 6000
outs aL*kfx, aR*kfx
clear gaL, gaR
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Wind","bank":"Internal",
"description":"Howling wind from filtered noise. Slide to change the howl, tilt the phone for gusts.",
"categories":["fx","wind","pad"],
"polyphony":4,"gui_style":23,"octaves":2,"mid_oct":8,"portamento":10,"scale":"Chromatic",
"multitouch_x_01_range":true,"multitouch_x_display_name":"Howl","multitouch_y_display_name":"Strength",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"gust","default":0.4},
{"ctrl_name":"slider_3","chn_name":"whistle","default":0.4},
{"ctrl_name":"slider_4","chn_name":"air","default":0.7},
{"ctrl_name":"accelerometer","default":0.5}
]}
</Beppi>
