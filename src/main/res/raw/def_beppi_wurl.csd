<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 2
0dbfs = 1
gaDry init 0
gaRev init 0

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100, 150 ; 100: electric piano note of slot p4 (y is the velocity), 150: chord voice p4 at pch p5
if p1 < 150 then
 kcps, ky Touch p4
 ivel = 0.4 + 0.6*chnget:i(sprintf("touch.%d.y", p4))
else
 kcps = cpspch(p5)
 ivel = 0.5
endif
kenv expseg 0.001, 0.004, 1, 0.5 + chnget:i("decay")*5, 0.05
kdamp linsegr 1, 1, 1, 0.12, 0
kndx = 0.3 + (chnget:k("bark")*4 + ivel*2)*expseg:k(1, 0.4, 0.1)
a1 = foscili:a(0.5, kcps, 1, 1, kndx) + poscil:a(0.1, kcps*4)*expseg:k(1, 0.05, 0.01)
a1 = tanh(a1*(1 + chnget:k("drive")*6))*kenv*kdamp*ivel*(p1 < 150 ? 0.35 : 0.2)
gaDry += a1
gaRev += a1*chnget:k("reverb")
endin

instr 200 ; tremolo (part of the sound), reverb off without effects
kfx chnget "output_effects"
ktr = 1 - chnget:k("tremolo")*0.5*(1 + lfo:k(1, 2 + chnget:k("trem_rate")*8))
aL, aR reverbsc gaRev, gaRev, 0.7, 8000
outs gaDry*ktr + aL*kfx, gaDry*ktr + aR*kfx
clear gaDry, gaRev
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Wurl","bank":"Internal",
"description":"Reedy electric piano with bark, tremolo and chords. Touch higher to play harder.",
"categories":["keys","chords","piano"],
"polyphony":6,"gui_style":20,"octaves":3,"mid_oct":8,"portamento":0,"scale":"Mixolydian",
"multitouch_y_display_name":"Velocity",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"tremolo","default":0.4},
{"ctrl_name":"slider_3","chn_name":"bark","default":0.4},
{"ctrl_name":"ctrlpad_1_x","chn_name":"trem_rate","display_name":"trem rate","default":0.4},
{"ctrl_name":"ctrlpad_1_y","chn_name":"decay","default":0.5},
{"ctrl_name":"ctrlpad_2_x","chn_name":"drive","default":0.2},
{"ctrl_name":"ctrlpad_2_y","chn_name":"reverb","default":0.3}
]}
</Beppi>
