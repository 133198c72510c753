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

instr 100 ; note of slot p4: growling devil at the bottom, shining angel at the top
kcps, ky Touch p4
iatt chnget "attack"
irel chnget "release"
kenv madsr 0.01 + iatt*2, 0.2, 0.85, 0.05 + irel*2
kacx chnget "accel_x"
kc = kcps*(1 + lfo:k(chnget:k("vibrato")*0.01 + abs(chnget:k("accel_y") - 0.5)*0.02, 5.5))
kmix = port(limit(ky + chnget:k("morph") - 0.5 + (kacx - 0.5), 0, 1), 0.02) ; 0 devil .. 1 angel
ad = vco2:a(0.4, kc*0.995) + vco2:a(0.4, kc*1.005) + vco2:a(0.5*chnget:k("sub"), kc/2, 10)
ad = tanh(ad*(1 + chnget:k("drive")*10))
ad moogladder ad, 100*2^(chnget:k("devil_cutoff")*7), 0.5
ksh = 1 + chnget:k("shimmer")*0.01
aa = poscil:a(0.4, kc) + poscil:a(0.3, kc*ksh) + poscil:a(0.3, kc/ksh)
aa += poscil:a(0.3*chnget:k("halo"), kc*2*ksh) + poscil:a(0.2*chnget:k("halo"), kc*3)
ktr = 1 - chnget:k("trem_depth")*0.5*(1 + lfo:k(1, 0.5 + chnget:k("trem_rate")*10))
a1 = (ad*(1 - kmix) + aa*kmix)*kenv*ktr*0.3
aL, aR pan2 a1, 0.5 - 0.3*(kmix - 0.5)
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.6 + chnget:k("size")*0.35, 8000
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
{"name":"Devil Angel","bank":"Internal",
"description":"Low touches growl like a devil, high touches shine like an angel. Tilting the phone morphs between them.",
"categories":["lead","fx","pad"],
"polyphony":2,"gui_style":10,"octaves":3,"mid_oct":7,"portamento":5,"scale":"Harm min",
"multitouch_y_display_name":"Devil / Angel",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"morph","default":0.5,"returns":true,"spring":true},
{"ctrl_name":"ctrlpad_1_x","chn_name":"drive","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"devil_cutoff","display_name":"devil cutoff","default":0.5},
{"ctrl_name":"ctrlpad_2_x","chn_name":"shimmer","default":0.4},
{"ctrl_name":"ctrlpad_2_y","chn_name":"halo","default":0.5},
{"ctrl_name":"ctrlpad_3_x","chn_name":"trem_rate","display_name":"trem rate","default":0.3},
{"ctrl_name":"ctrlpad_3_y","chn_name":"trem_depth","display_name":"trem depth","default":0.1},
{"ctrl_name":"ctrlpad_4_x","chn_name":"attack","default":0.1},
{"ctrl_name":"ctrlpad_4_y","chn_name":"release","default":0.2},
{"ctrl_name":"ctrlpad_5_x","chn_name":"sub","default":0.5},
{"ctrl_name":"ctrlpad_5_y","chn_name":"vibrato","default":0.2},
{"ctrl_name":"ctrlpad_6_x","chn_name":"size","default":0.7},
{"ctrl_name":"ctrlpad_6_y","chn_name":"reverb","default":0.4},
{"ctrl_name":"accelerometer","default":0.5}
]}
</Beppi>
