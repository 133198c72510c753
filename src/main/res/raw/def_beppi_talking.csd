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
giF1 ftgen 0, 0, 8, -2, 730, 530, 270, 570, 300, 300, 300, 300 ; formants of A E I O U
giF2 ftgen 0, 0, 8, -2, 1090, 1840, 2290, 840, 870, 870, 870, 870
giF3 ftgen 0, 0, 8, -2, 2440, 2480, 3010, 2410, 2240, 2240, 2240, 2240

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; talking synth of slot p4: y opens the mouth to the next vowels
kcps, ky Touch p4
kenv madsr 0.01 + chnget:i("attack"), 0.1, 0.9, 0.12
kc = kcps*(1 + lfo:k(chnget:k("vib_depth")*0.012, 3 + chnget:k("vib_rate")*5))
a1 = vco2:a(0.5, kc) + rand:a(chnget:k("breath")*0.3)
a1 butterlp a1, 1500 + chnget:k("voice")*8000
ktalk = (1 + lfo:k(1, 0.5 + chnget:k("talk_rate")*8))*chnget:k("talk_depth")
kv = limit(int(chnget:k("vowel")*5) + ky*2 + ktalk, 0, 4)
ksh = 0.8 + chnget:k("shift")*0.4
kbw = 40 + (1 - chnget:k("q"))*160
af = butterbp(a1, tablei:k(kv, giF1)*ksh, kbw) + butterbp(a1, tablei:k(kv, giF2)*ksh, kbw*1.2)*0.7 + butterbp(a1, tablei:k(kv, giF3)*ksh, kbw*1.5)*0.4
af *= kenv*1.2
aL, aR pan2 af, 0.4 + 0.2*p4
outs aL, aR
gaL += aL*0.2
gaR += aR*0.2
endin

instr 200 ; small room, off without effects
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
{"name":"Talking","bank":"Internal",
"description":"A synth that speaks vowels. Pick the vowel, move up to open the mouth, let it talk by itself.",
"categories":["lead","vocal","synth"],
"polyphony":2,"gui_style":24,"octaves":2,"mid_oct":8,"portamento":5,"scale":"Blues min",
"multitouch_y_display_name":"Mouth",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"vowel","default":0.1,"discrete":5,"discrete_names":["A","E","I","O","U"]},
{"ctrl_name":"slider_3","chn_name":"voice","default":0.5},
{"ctrl_name":"ctrlpad_1_x","chn_name":"shift","display_name":"formant shift","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"q","display_name":"sharpness","default":0.5},
{"ctrl_name":"ctrlpad_2_x","chn_name":"vib_rate","display_name":"vibrato rate","default":0.4},
{"ctrl_name":"ctrlpad_2_y","chn_name":"vib_depth","display_name":"vibrato depth","default":0.2},
{"ctrl_name":"ctrlpad_3_x","chn_name":"breath","default":0.1},
{"ctrl_name":"ctrlpad_3_y","chn_name":"attack","default":0.05},
{"ctrl_name":"ctrlpad_4_x","chn_name":"talk_rate","display_name":"talk rate","default":0.3},
{"ctrl_name":"ctrlpad_4_y","chn_name":"talk_depth","display_name":"talk depth","default":0.3}
]}
</Beppi>
