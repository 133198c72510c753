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
giJump ftgen 0, 0, 8, -2, 0, 12, 0, 7, 0, 12, 0, 19 ; semitones added per step when "jump" is up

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
  kdur = (0.1 + 0.8*chnget:k("gate"))/gkRate
  kj = chnget:k("jump") > 0.5 ? table:k(kstep, giJump) : 0
  event "i", 130, 0, kdur, kp, chnget:k("touch.0.y"), kj
 endif
endif
endin

instr 100, 130 ; 100: held note of slot p4, 130: arp note at pch p4, y p5, p6 semitones up
if p1 < 130 then
 kcps, ky Touch p4
else
 kcps = cpspch(p4)*semitone(p6)
 ky = p5
endif
kenv madsr 0.003, 0.15, 0.5, 0.08
a1 = vco2:a(0.4, kcps) + vco2:a(0.3, kcps*2.002, 10)
kfc = limit(200*2^(chnget:k("cutoff")*4 + ky*2 + kenv*1.5), 40, 16000)
a1 moogladder a1, kfc, chnget:k("resonance")*0.9
a1 *= kenv*0.7
outs a1, a1
krev chnget "reverb"
gaL += a1*krev
gaR += a1*krev
endin

instr 200 ; reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.75, 9000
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
{"name":"Arp","bank":"Internal",
"description":"Step arpeggiator: hold the pad, switch steps on and off, tap the tempo. Jump adds octaves and fifths.",
"categories":["arp","synth","lead"],
"polyphony":1,"gui_style":4,"octaves":2,"mid_oct":8,"portamento":0,"scale":"min Chord 7",
"multitouch_y_display_name":"Cutoff",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"gate","default":0.5},
{"ctrl_name":"ctrlpad_1_x","chn_name":"cutoff","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"resonance","default":0.4},
{"ctrl_name":"ctrlpad_2_x","chn_name":"jump","default":0.0},
{"ctrl_name":"ctrlpad_2_y","chn_name":"reverb","default":0.3}
]}
</Beppi>
