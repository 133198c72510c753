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

opcode Saws, a, kk ; two detuned saws through a ladder filter
kcps, kbr xin
kdt chnget "detune"
kcut chnget "cutoff"
kres chnget "resonance"
a1 vco2 0.5, kcps
a2 vco2 0.5, kcps*(1 + port(kdt, 0.05)*0.02)
kfc = limit(120*2^(port(kcut, 0.05)*5 + kbr*2.5), 40, 16000)
xout moogladder(a1 + a2, kfc, kres*0.9)
endop

instr 100, 150 ; 100: lead note of slot p4 (y opens the filter), 150: chord voice p4 at pch p5
kvol chnget "volume"
if p1 < 150 then
 kcps, ky Touch p4
 klev = 0.9
else
 kcps = cpspch(p5)
 ky = 0.3
 klev chnget "chords"
 klev *= 0.5
endif
iatt = 0.005 + chnget:i("attack")*0.5
kenv madsr iatt, 0.1, 0.8, 0.05 + chnget:i("release")*0.5
kvib = chnget:k("vibrato")*0.03*lfo(1, 5.5)
a1 Saws kcps*(1 + kvib), ky
a1 *= kenv*port(kvol*klev, 0.02)
outs a1, a1
krev chnget "reverb"
gaL += a1*krev
gaR += a1*krev
endin

instr 200 ; reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.8, 9000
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
{"name":"Mono Chords Volume","bank":"Internal",
"description":"Monophonic detuned saw lead with a ladder filter, chords to play along and a volume slider.",
"categories":["lead","chords","synth"],
"polyphony":1,"gui_style":17,"octaves":2,"mid_oct":8,"portamento":3,"scale":"Penta min",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"volume","default":0.8},
{"ctrl_name":"ctrlpad_1_x","chn_name":"cutoff","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"resonance","default":0.3},
{"ctrl_name":"ctrlpad_2_x","chn_name":"detune","default":0.3},
{"ctrl_name":"ctrlpad_2_y","chn_name":"chords","default":0.6},
{"ctrl_name":"ctrlpad_3_x","chn_name":"attack","default":0.0},
{"ctrl_name":"ctrlpad_3_y","chn_name":"release","default":0.2},
{"ctrl_name":"ctrlpad_4_x","chn_name":"vibrato","default":0.0},
{"ctrl_name":"ctrlpad_4_y","chn_name":"reverb","default":0.3}
]}
</Beppi>
