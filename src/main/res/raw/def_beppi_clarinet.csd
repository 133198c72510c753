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

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; reed note of slot p4: square wave plus breath, y is the pressure
kcps, ky Touch p4
kenv madsr 0.06, 0.1, 0.9, 0.1
kc = kcps*(1 + lfo:k(chnget:k("vibrato")*0.008, 5))
a1 vco2 0.5, kc, 10
a1 += butterbp(rand:a(chnget:k("breath")*0.6), kc*2, kc)
a1 moogladder a1, kc*(1.5 + ky*5 + chnget:k("brightness")*6), 0
a1 *= kenv*(0.3 + 0.7*ky)*0.8
outs a1, a1
krev chnget "reverb"
gaL += a1*krev
gaR += a1*krev
endin

instr 200 ; room reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.7, 8000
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
{"name":"Clarinet","bank":"Internal",
"description":"Woody reed tone with breath noise. Blow harder by touching higher.",
"categories":["wind","lead"],
"polyphony":1,"gui_style":12,"octaves":2,"mid_oct":8,"portamento":2,"scale":"Harm min",
"multitouch_y_display_name":"Breath",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"ctrlpad_1_x","chn_name":"breath","default":0.3},
{"ctrl_name":"ctrlpad_1_y","chn_name":"vibrato","default":0.2},
{"ctrl_name":"ctrlpad_2_x","chn_name":"brightness","default":0.4},
{"ctrl_name":"ctrlpad_2_y","chn_name":"reverb","default":0.3}
]}
</Beppi>
