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

instr 100, 150 ; 100: choir voice of slot p4 (y brightens), 150: chord voice p4 at pch p5
if p1 < 150 then
 kcps, ky Touch p4
else
 kcps = cpspch(p5)
 ky = 0.4
endif
kenv madsr 0.05 + chnget:i("attack")*3, 0.3, 0.9, 0.1 + chnget:i("release")*2
kc = kcps*(1 + lfo:k(chnget:k("vib_depth")*0.012, 3 + chnget:k("vib_rate")*4))
kdt = 1 + chnget:k("detune")*0.012
a1 = vco2:a(0.3, kc) + vco2:a(0.3, kc*kdt) + vco2:a(0.3*chnget:k("sub"), kc/2) + vco2:a(0.2*chnget:k("fifth"), kc*1.5)
a1 += rand:a(chnget:k("breath")*0.3)
kv = chnget:k("vowel") ; 0 "oo" .. 1 "ah"
af = butterbp(a1, 325 + 475*kv, 80)*2 + butterbp(a1, 700 + 450*kv, 90) + butterbp(a1, 2530 + 370*kv, 120)*(0.3 + chnget:k("brightness") + ky)
af *= kenv*(p1 < 150 ? 0.7 : 0.5)
aL, aR pan2 af, 0.5 + 0.2*sin(p4*2.4 + p1)
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; cathedral reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.7 + chnget:k("size")*0.25, 7000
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
{"name":"Spiritus","bank":"Internal",
"description":"Breathing choir of voices from 'oo' to 'ah', with chords and a cathedral reverb.",
"categories":["pad","chords","vocal"],
"polyphony":5,"gui_style":16,"octaves":2,"mid_oct":8,"portamento":2,"scale":"Aeolian",
"multitouch_y_display_name":"Brightness",
"controllers":[
{"ctrl_name":"ctrlpad_1_x","chn_name":"vowel","default":0.6},
{"ctrl_name":"ctrlpad_1_y","chn_name":"breath","default":0.2},
{"ctrl_name":"ctrlpad_2_x","chn_name":"attack","default":0.3},
{"ctrl_name":"ctrlpad_2_y","chn_name":"release","default":0.2},
{"ctrl_name":"ctrlpad_3_x","chn_name":"vib_rate","display_name":"vibrato rate","default":0.4},
{"ctrl_name":"ctrlpad_3_y","chn_name":"vib_depth","display_name":"vibrato depth","default":0.3},
{"ctrl_name":"ctrlpad_4_x","chn_name":"detune","default":0.3},
{"ctrl_name":"ctrlpad_4_y","chn_name":"brightness","default":0.3},
{"ctrl_name":"ctrlpad_5_x","chn_name":"sub","default":0.3},
{"ctrl_name":"ctrlpad_5_y","chn_name":"fifth","default":0.2},
{"ctrl_name":"ctrlpad_6_x","chn_name":"size","default":0.8},
{"ctrl_name":"ctrlpad_6_y","chn_name":"reverb","default":0.5}
]}
</Beppi>
