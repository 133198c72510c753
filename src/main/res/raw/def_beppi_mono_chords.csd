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

instr 100, 150 ; 100: pulse lead of slot p4 (y opens the filter), 150: chord voice p4 at pch p5
kcut chnget "cutoff"
kpw chnget "width"
krev chnget "reverb"
if p1 < 150 then
 kcps, ky Touch p4
 klev = 0.8
else
 kcps = cpspch(p5)
 ky = 0.3
 klev chnget "chords"
 klev *= 0.5
endif
kenv madsr 0.01, 0.1, 0.8, 0.15
a1 vco2 0.6, kcps, 2, 0.05 + port(kpw, 0.05)*0.45
a2 vco2 0.3, kcps*1.004
a1 moogladder a1 + a2, limit(150*2^(port(kcut, 0.05)*5 + ky*2.5), 40, 16000), 0.3
a1 *= kenv*port(klev, 0.02)
outs a1, a1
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
{"name":"Mono Chords","bank":"Internal",
"description":"Monophonic pulse-width lead with chords to play along. Touch height opens the filter.",
"categories":["lead","chords","synth"],
"polyphony":1,"gui_style":21,"octaves":2,"mid_oct":8,"portamento":3,"scale":"Major",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"ctrlpad_1_x","chn_name":"cutoff","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"width","display_name":"pulse width","default":0.5},
{"ctrl_name":"ctrlpad_2_x","chn_name":"chords","default":0.6},
{"ctrl_name":"ctrlpad_2_y","chn_name":"reverb","default":0.3}
]}
</Beppi>
