<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 2
0dbfs = 1
gaRev init 0

instr 100 ; hit on touch: touch.0.x is the drum index 0..3, touch.0.y the velocity
kdone init 0
kx chnget "touch.0.x"
if kdone == 0 && (kx == int(kx) || timeinsts:k() > 0.02) then ; wait until the app has turned x into an index
 event "i", 110 + limit(int(kx), 0, 3), 0, 1, 0.3 + 0.7*chnget:k("touch.0.y")
 kdone = 1
endif
endin

instr 110 ; kick, p4 velocity
i0 = 40 + chnget:i("kick_tune")*60
p3 = 0.15 + chnget:i("kick_decay")*0.8
a1 poscil expon:k(p4, p3, 0.001), expseg:k(i0*4, 0.03, i0, p3, i0*0.8)
outs a1, a1
endin

instr 111 ; snare, p4 velocity
p3 = 0.25
an = butterhp(rand:a(1), 1000 + chnget:i("snare_tone")*4000)*expon:k(0.001 + chnget:i("snare_snappy"), 0.2, 0.001)
a1 = (an + poscil:a(0.6, 185)*expon:k(1, 0.1, 0.001))*p4*0.6
outs a1, a1
gaRev += a1*0.5
endin

instr 112 ; hi-hat, p4 velocity
p3 = 0.03 + chnget:i("hat_decay")*0.4
a1 = butterhp(rand:a(1), 6000 + chnget:i("hat_tone")*6000)*expon:k(p4*0.6, p3, 0.001)
outs a1*0.8, a1
endin

instr 113 ; clap: three quick bursts and a tail, p4 velocity
p3 = 0.1 + chnget:i("clap_decay")*0.5
kenv linseg 1, 0.01, 0.1, 0, 1, 0.01, 0.1, 0, 1, 0.01, 0.2, 0, 0.8, p3 - 0.03, 0
a1 = butterbp(rand:a(1), 1200, 800)*kenv*p4*1.8
outs a1, a1*0.8
gaRev += a1
endin

instr 200 ; room, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaRev, gaRev, 0.5, 7000
krev chnget "room"
outs aL*kfx*krev, aR*kfx*krev
clear gaRev
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Drum Machine","bank":"Internal",
"description":"Four synthesized drums across the pad: kick, snare, hi-hat and clap. Touch higher to hit harder.",
"categories":["drums","synth"],
"polyphony":1,"gui_style":2,"octaves":1,"mid_oct":8,"portamento":0,"scale":"Chromatic",
"multitouch_x_multi_instruments":4,"multitouch_x_display_name":"Kick  Snare  Hat  Clap","multitouch_y_display_name":"Velocity",
"controllers":[
{"ctrl_name":"ctrlpad_1_x","chn_name":"kick_tune","display_name":"kick tune","default":0.3},
{"ctrl_name":"ctrlpad_1_y","chn_name":"kick_decay","display_name":"kick decay","default":0.4},
{"ctrl_name":"ctrlpad_2_x","chn_name":"snare_tone","display_name":"snare tone","default":0.4},
{"ctrl_name":"ctrlpad_2_y","chn_name":"snare_snappy","display_name":"snappy","default":0.6},
{"ctrl_name":"ctrlpad_3_x","chn_name":"hat_decay","display_name":"hat decay","default":0.2},
{"ctrl_name":"ctrlpad_3_y","chn_name":"hat_tone","display_name":"hat tone","default":0.5},
{"ctrl_name":"ctrlpad_4_x","chn_name":"clap_decay","display_name":"clap decay","default":0.3},
{"ctrl_name":"ctrlpad_4_y","chn_name":"room","default":0.3}
]}
</Beppi>
