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

instr 100, 150 ; 100: pad note of slot p4 (y brightens), 150: chord voice p4 at pch p5
if p1 < 150 then
 kcps, ky Touch p4
else
 kcps = cpspch(p5)
 ky = 0.3
endif
iatt chnget "attack"
irel chnget "release"
kenv madsr 0.05 + iatt*2, 0.3, 0.8, 0.1 + irel*1.5
kdt = 1 + chnget:k("shimmer")*0.01
a1 = vco2:a(0.3, kcps, 12) + vco2:a(0.3, kcps*kdt, 12) + poscil:a(0.3, kcps*0.5)
a1 moogladder a1, kcps*(1.5 + 8*chnget:k("brightness")*(0.4 + ky)), 0
a1 *= kenv*(p1 < 150 ? 0.45 : 0.25)
aL, aR pan2 a1, 0.5 + 0.15*sin(p4*2.1)
outs aL, aR
gaL += aL*0.6
gaR += aR*0.6
endin

instr 160 ; water drop, p4 Hz
a1 poscil expon:k(0.12, p3, 0.001), expon:k(p4, 0.08, p4*1.8)
aL, aR pan2 a1, rnd(1)
gaL += aL
gaR += aR
endin

instr 200 ; drops while notes sound, cave reverb, off without effects
kfx chnget "output_effects"
kon = active:k(100) + active:k(150) > 0 ? 1 : 0
if dust:k(1, chnget:k("drops")*4*kfx*kon) > 0 then
 event "i", 160, 0, 0.4, 800*2^(chnget:k("drop_pitch")*2 + random:k(0, 1))
endif
aL, aR reverbsc gaL, gaR, 0.7 + chnget:k("size")*0.27, 5000
krev chnget "reverb"
outs aL*kfx*krev, aR*kfx*krev
clear gaL, gaR
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Peaceful Cave","bank":"Internal",
"description":"Soft pad with chords, falling water drops and a deep cave reverb.",
"categories":["pad","chords","fx"],
"polyphony":4,"gui_style":14,"octaves":2,"mid_oct":8,"portamento":0,"scale":"Penta Maj",
"multitouch_y_display_name":"Brightness",
"controllers":[
{"ctrl_name":"ctrlpad_1_x","chn_name":"attack","default":0.3},
{"ctrl_name":"ctrlpad_1_y","chn_name":"release","default":0.3},
{"ctrl_name":"ctrlpad_2_x","chn_name":"shimmer","default":0.3},
{"ctrl_name":"ctrlpad_2_y","chn_name":"brightness","default":0.4},
{"ctrl_name":"ctrlpad_3_x","chn_name":"drops","default":0.3},
{"ctrl_name":"ctrlpad_3_y","chn_name":"drop_pitch","display_name":"drop pitch","default":0.5},
{"ctrl_name":"ctrlpad_4_x","chn_name":"size","default":0.8},
{"ctrl_name":"ctrlpad_4_y","chn_name":"reverb","default":0.6}
]}
</Beppi>
