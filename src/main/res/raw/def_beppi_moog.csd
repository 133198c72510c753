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

instr 100 ; three oscillators into a ladder filter with its own contour, y opens the filter
kcps, ky Touch p4
kenv madsr 0.002 + chnget:i("attack")*2, 0.05 + chnget:i("decay")*2, chnget:i("sustain"), 0.02 + chnget:i("release")*2
kc = kcps*(1 + chnget:k("detune")*0.01)
a1 = vco2:a(0.4, kcps) + vco2:a(0.4, kc) + vco2:a(0.4*chnget:k("sub"), kcps/2, 10)
a1 = tanh(a1*(1 + chnget:k("drive")*6))
klfo lfo chnget:k("lfo_filter")*2, 0.2 + chnget:k("lfo_rate")*10
kfc = limit(60*2^(chnget:k("cutoff")*7 + chnget:k("contour")*kenv*4 + ky*2 + klfo), 30, 16000)
a1 moogladder a1, kfc, chnget:k("resonance")*0.95
a1 *= kenv*0.5
outs a1, a1
gaL += a1*0.15
gaR += a1*0.15
endin

instr 200 ; a touch of room, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.6, 9000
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
{"name":"Moog","bank":"Internal",
"description":"Classic monophonic ladder-filter synth: three oscillators, contour, drive and a filter LFO.",
"categories":["bass","lead","synth"],
"polyphony":1,"gui_style":28,"octaves":2,"mid_oct":7,"portamento":4,"scale":"Blues min",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"cutoff","default":0.4},
{"ctrl_name":"slider_3","chn_name":"resonance","default":0.5},
{"ctrl_name":"slider_4","chn_name":"contour","default":0.5},
{"ctrl_name":"slider_5","chn_name":"drive","default":0.3},
{"ctrl_name":"ctrlpad_1_x","chn_name":"attack","default":0.0},
{"ctrl_name":"ctrlpad_1_y","chn_name":"decay","default":0.2},
{"ctrl_name":"ctrlpad_2_x","chn_name":"sustain","default":0.6},
{"ctrl_name":"ctrlpad_2_y","chn_name":"release","default":0.1},
{"ctrl_name":"ctrlpad_3_x","chn_name":"detune","default":0.3},
{"ctrl_name":"ctrlpad_3_y","chn_name":"sub","default":0.5},
{"ctrl_name":"ctrlpad_4_x","chn_name":"lfo_rate","display_name":"lfo rate","default":0.3},
{"ctrl_name":"ctrlpad_4_y","chn_name":"lfo_filter","display_name":"lfo filter","default":0.0}
]}
</Beppi>
