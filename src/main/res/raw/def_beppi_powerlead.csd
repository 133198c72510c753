<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 64
nchnls = 2
0dbfs = 1
gaEcho init 0

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; distorted saw stack of slot p4, y opens the filter
kcps, ky Touch p4
kenv madsr 0.005, 0.1, 0.9, 0.15
kc = kcps*(1 + lfo:k(chnget:k("vibrato")*0.02, 6))
kdt = 1 + chnget:k("detune")*0.015
a1 = vco2:a(0.3, kc) + vco2:a(0.3, kc*kdt) + vco2:a(0.3, kc/kdt) + vco2:a(0.4*chnget:k("sub"), kc/2, 10)
a1 = tanh(a1*(1 + chnget:k("drive")*12))
kwah = chnget:k("wah")
a1 moogladder a1, limit(150*2^(chnget:k("cutoff")*4 + ky*2 + kwah*2), 40, 16000), 0.3 + abs(kwah - 0.5)*0.8
a1 *= kenv*0.5
outs a1, a1
gaEcho += a1
endin

instr 200 ; stereo echo, off without effects
kfx chnget "output_effects"
at interp port(0.1 + chnget:k("echo_time")*0.5, 0.1)
abuf delayr 1
a1 deltapi at
a2 deltapi at*0.5
 delayw gaEcho + a1*0.5
kmix chnget "echo"
outs a1*kmix*kfx, a2*kmix*kfx
clear gaEcho
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Power Lead","bank":"Internal",
"description":"Fat, driven saw lead with a sub octave and echo. The vibrato and wah pad springs back.",
"categories":["lead","synth"],
"polyphony":1,"gui_style":27,"octaves":2,"mid_oct":8,"portamento":6,"scale":"Blues min",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"drive","default":0.6},
{"ctrl_name":"slider_3","chn_name":"cutoff","default":0.6},
{"ctrl_name":"slider_4","chn_name":"detune","default":0.4},
{"ctrl_name":"slider_5","chn_name":"sub","default":0.4},
{"ctrl_name":"ctrlpad_1_x","chn_name":"vibrato","default":0.0,"returns":true,"spring":true},
{"ctrl_name":"ctrlpad_1_y","chn_name":"wah","default":0.5,"returns":true,"spring":true},
{"ctrl_name":"ctrlpad_2_x","chn_name":"echo_time","display_name":"echo time","default":0.4},
{"ctrl_name":"ctrlpad_2_y","chn_name":"echo","default":0.3}
]}
</Beppi>
