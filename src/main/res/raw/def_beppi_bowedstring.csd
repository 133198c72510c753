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
giSine ftgen 0, 0, 8192, 10, 1

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; bowed waveguide string of slot p4, y is the bow force
kcps, ky Touch p4
kenv madsr 0.05 + chnget:i("attack")*1.5, 0.1, 0.9, 0.2
kpres = 1.5 + chnget:k("pressure")*3
krat = 0.03 + chnget:k("position")*0.2
a1 wgbow 0.5, kcps, kpres, krat, 5.5, chnget:k("vibrato")*0.01, giSine, 50
ab = butterbp(a1, 280, 150) + butterbp(a1, 1100, 500) + butterbp(a1, 2700, 1200)*0.5 ; wooden body
kbody chnget "body"
a1 = (a1*(1 - kbody) + ab*kbody*1.5)*kenv*(0.3 + 0.7*port(ky, 0.05))*0.8
aL, aR pan2 a1, 0.35 + 0.15*p4
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; hall reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.8, 8000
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
{"name":"Bowed String","bank":"Internal",
"description":"Physical model of a bowed string with a wooden body. Touch higher to bow harder.",
"categories":["strings","lead"],
"polyphony":3,"gui_style":11,"octaves":2,"mid_oct":8,"portamento":3,"scale":"Melod min",
"multitouch_y_display_name":"Bow force",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"position","display_name":"bow position","default":0.5},
{"ctrl_name":"slider_3","chn_name":"vibrato","default":0.3},
{"ctrl_name":"ctrlpad_1_x","chn_name":"pressure","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"attack","default":0.2},
{"ctrl_name":"ctrlpad_2_x","chn_name":"body","default":0.5},
{"ctrl_name":"ctrlpad_2_y","chn_name":"reverb","default":0.4}
]}
</Beppi>
