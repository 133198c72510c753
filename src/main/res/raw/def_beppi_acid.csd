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
giAccent ftgen 0, 0, 8, -2, 1, 0, 0, 1, 0, 0, 1, 0 ; accented steps

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

giSteps ftgen 0, 0, 8, -2, 1, 0, 1, 0, 1, 0, 1, 0 ; steps on/off
gkRun init 1
gkRate init 8
gkRestart init 0

instr 120 ; arp pad message: p4 run 1/0, p5 restart, p6 rate Hz, p7 step, p8 on/off; -1 keeps
gkRun init p4 < 0 ? i(gkRun) : p4
gkRestart init p5 == 1 ? 1 : i(gkRestart)
gkRate init p6 > 0 ? p6 : i(gkRate)
if p7 >= 0 && p8 >= 0 then
 tablew p8, p7 % 8, giSteps
endif
turnoff
endin

instr 121 ; steps at gkRate, step to "metro", plays the on steps while the pad is pressed
kstep init -1
kp init 0
if gkRestart == 1 then
 kstep = -1
 gkRestart = 0
endif
kx chnget "touch.0.x"
kp = kx >= 3 ? kx : kp ; keep the last pitch while touch.0.x is not one
ktick metro gkRate
if ktick == 1 && gkRun == 1 then
 kstep = (kstep + 1) % 8
 chnset kstep, "metro"
 if table:k(kstep, giSteps) == 1 && chnget:k("ispressed") == 1 && kp > 0 then
  event "i", 130, 0, 0.6/gkRate, kp, chnget:k("touch.0.y"), table:k(kstep, giAccent)*chnget:k("accent")
 endif
endif
endin

instr 100, 130 ; 100: held note of slot p4, 130: arp note at pch p4, y p5, accent p6
if p1 < 130 then
 kcps, ky Touch p4
 iacc = 0
else
 kcps = cpspch(p4)
 ky = p5
 iacc = p6
endif
kamp madsr 0.002, 0.05, 0.8, 0.03
kfe expseg 1, 0.05 + chnget:i("decay")*0.6, 0.01
iwave = chnget:i("wave") < 0.5 ? 0 : 10
a1 vco2 0.5, kcps, iwave
kfc = limit(100*2^(chnget:k("cutoff")*4 + ky*1.5 + kfe*(chnget:k("env_mod") + iacc)*4), 40, 12000)
a1 lpf18 a1, kfc, 0.2 + chnget:k("resonance")*0.7, 0.3 + iacc
a1 *= kamp*(0.35 + iacc*0.3)
outs a1, a1
gaL += a1*0.2
gaR += a1*0.2
endin

instr 200 ; short reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.6, 9000
outs aL*kfx, aR*kfx
clear gaL, gaR
endin
</CsInstruments>
<CsScore>
i121 0 36000
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Acid","bank":"Internal",
"description":"Squelchy bass line on the step arpeggiator: resonant filter, envelope and accents.",
"categories":["bass","arp","synth"],
"polyphony":1,"gui_style":26,"octaves":2,"mid_oct":7,"portamento":0,"scale":"Penta min",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"wave","default":0.25,"discrete":2,"discrete_names":["saw","square"]},
{"ctrl_name":"slider_3","chn_name":"accent","default":0.4},
{"ctrl_name":"ctrlpad_1_x","chn_name":"cutoff","default":0.4},
{"ctrl_name":"ctrlpad_1_y","chn_name":"resonance","default":0.6},
{"ctrl_name":"ctrlpad_2_x","chn_name":"env_mod","display_name":"env mod","default":0.5},
{"ctrl_name":"ctrlpad_2_y","chn_name":"decay","default":0.3}
]}
</Beppi>
