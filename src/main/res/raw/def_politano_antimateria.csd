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

instr 100 ; FM and ring-modulated note of slot p4, y raises the FM index
kcps, ky Touch p4
iatt chnget "attack"
irel chnget "release"
kenv madsr 0.01 + iatt*3, 0.2, 0.9, 0.05 + irel*4
klfo = lfo:k(chnget:k("lfo_depth"), 0.1 + chnget:k("lfo_rate")*12)
kc = kcps*(1 + klfo*0.02)
kndx = chnget:k("index")*8*(1 + klfo)*(0.3 + ky)
kmr = 0.5 + chnget:k("ratio")*7.5
kdt = 1 + chnget:k("detune")*0.03
a1 = foscili:a(0.4, kc, 1, kmr, kndx) + foscili:a(0.3, kc*kdt, 1, kmr, kndx*0.7)
a1 += poscil:a(chnget:k("sub")*0.4, kc/2) + rand:a(chnget:k("noise")*0.3)
kring chnget "ring_mix"
a1 = a1*(1 - kring) + a1*poscil:a(1, 20*2^(chnget:k("ring")*8))*kring
a1 moogladder a1, 100*2^(chnget:k("cutoff")*7.5), chnget:k("resonance")*0.95
a1 = tanh(a1*(1 + chnget:k("drive")*8))*kenv*0.25
aL, aR pan2 a1, 0.3 + 0.2*(p4 % 3)
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.6 + chnget:k("space")*0.35, 7000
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
{"name":"Antimateria","bank":"Internal",
"description":"Dark FM matter with ring modulation, noise, drive and a wide space. Eight pads shape it.",
"categories":["fx","pad","synth"],
"polyphony":3,"gui_style":9,"octaves":3,"mid_oct":7,"portamento":6,"scale":"Whole Tone",
"multitouch_y_display_name":"FM index",
"controllers":[
{"ctrl_name":"ctrlpad_1_x","chn_name":"ratio","default":0.2},
{"ctrl_name":"ctrlpad_1_y","chn_name":"index","default":0.4},
{"ctrl_name":"ctrlpad_2_x","chn_name":"ring","display_name":"ring freq","default":0.3},
{"ctrl_name":"ctrlpad_2_y","chn_name":"ring_mix","display_name":"ring mix","default":0.3},
{"ctrl_name":"ctrlpad_3_x","chn_name":"lfo_rate","display_name":"lfo rate","default":0.2},
{"ctrl_name":"ctrlpad_3_y","chn_name":"lfo_depth","display_name":"lfo depth","default":0.3},
{"ctrl_name":"ctrlpad_4_x","chn_name":"attack","default":0.2},
{"ctrl_name":"ctrlpad_4_y","chn_name":"release","default":0.15},
{"ctrl_name":"ctrlpad_5_x","chn_name":"noise","default":0.1},
{"ctrl_name":"ctrlpad_5_y","chn_name":"cutoff","default":0.7},
{"ctrl_name":"ctrlpad_6_x","chn_name":"resonance","default":0.3},
{"ctrl_name":"ctrlpad_6_y","chn_name":"drive","default":0.2},
{"ctrl_name":"ctrlpad_7_x","chn_name":"detune","default":0.3},
{"ctrl_name":"ctrlpad_7_y","chn_name":"sub","default":0.4},
{"ctrl_name":"ctrlpad_8_x","chn_name":"space","default":0.8},
{"ctrl_name":"ctrlpad_8_y","chn_name":"reverb","default":0.5}
]}
</Beppi>
