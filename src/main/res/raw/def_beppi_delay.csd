<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 2
0dbfs = 1
gaDel init 0

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; plucked synth note of slot p4, y opens the filter
kcps, ky Touch p4
idec chnget "decay"
irel chnget "release"
kbr chnget "brightness"
kvib chnget "vibrato"
kenv madsr 0.003, 0.05 + idec*2, 0.1, 0.05 + irel
kc = kcps*(1 + lfo:k(kvib*0.015, 5.5))
a1 = vco2:a(0.4, kc) + vco2:a(0.3, kc*1.003, 2, 0.3)
a1 moogladder a1, limit(200 + kenv*(500 + kbr*8000)*(0.4 + ky), 50, 16000), 0.2
a1 *= kenv*0.6
outs a1, a1
gaDel += a1
endin

instr 200 ; ping-pong echo, off without effects
kfx chnget "output_effects"
kt chnget "time"
kfb chnget "feedback"
kmix chnget "mix"
ktone chnget "tone"
kw chnget "width"
at interp port((int(limit(kt, 0, 0.99)*4) + 1)*0.1875, 0.1) ; 1/8, 1/4, 3/8, 1/2 at 160 bpm
adR init 0
abL delayr 1.5
adL deltapi at
adL tone adL, 500 + ktone*12000
 delayw gaDel + adR*kfb*0.9
abR delayr 1.5
adR deltapi at
 delayw adL
kw = 0.5 + kw*0.5
outs (adL*kw + adR*(1 - kw))*kmix*kfx, (adR*kw + adL*(1 - kw))*kmix*kfx
clear gaDel
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Delay","bank":"Internal",
"description":"Plucked synth through a ping-pong echo. The time slider steps through note lengths.",
"categories":["keys","fx","synth"],
"polyphony":4,"gui_style":8,"octaves":2,"mid_oct":8,"portamento":0,"scale":"Penta Maj",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"time","default":0.375,"discrete":4,"discrete_names":["1/8","1/4","3/8","1/2"]},
{"ctrl_name":"ctrlpad_1_x","chn_name":"feedback","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"mix","default":0.5},
{"ctrl_name":"ctrlpad_2_x","chn_name":"decay","default":0.3},
{"ctrl_name":"ctrlpad_2_y","chn_name":"brightness","default":0.5},
{"ctrl_name":"ctrlpad_3_x","chn_name":"tone","default":0.5},
{"ctrl_name":"ctrlpad_3_y","chn_name":"width","default":0.8},
{"ctrl_name":"ctrlpad_4_x","chn_name":"vibrato","default":0.0},
{"ctrl_name":"ctrlpad_4_y","chn_name":"release","default":0.3}
]}
</Beppi>
