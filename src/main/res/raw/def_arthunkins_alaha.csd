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
gaEcho init 0

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; plucked oud string of slot p4 and its octave, y is the strength
kcps, ky Touch p4
ix chnget sprintf("touch.%d.x", p4)
icps = cpspch(ix >= 3 ? ix : 8)
ivel = 0.4 + 0.6*chnget:i(sprintf("touch.%d.y", p4))
kc = kcps*(1 + lfo:k(chnget:k("vib_depth")*0.015, 3 + chnget:k("vib_rate")*5))
a1 = pluck:a(0.5, kc, icps, 0, 1) + pluck:a(0.5*chnget:k("sympathetic"), kc*2, icps*2, 0, 1)
a1 moogladder a1, limit(kcps*(2 + chnget:k("brightness")*10*ivel), 100, 15000), 0
ab = butterbp(a1, 220, 120) + butterbp(a1, 1200, 600)
kbody chnget "body"
kenv expseg 1, 0.3 + chnget:i("decay")*5, 0.001
a1 = (a1*(1 - kbody) + ab*kbody*2)*kenv*linsegr:k(1, 1, 1, 0.1, 0)*ivel*4
aL, aR pan2 a1, 0.4 + 0.1*p4
outs aL, aR
gaEcho += a1
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 150 ; drone voice p4 at pch p5, level from the drone slider
kenv madsr 0.4, 0.2, 0.9, 0.6
kc = cpspch(p5)
a1 = vco2:a(0.3, kc) + vco2:a(0.3, kc*1.003) + vco2:a(0.3, kc*0.5)
a1 moogladder a1, kc*(3 + 2*lfo:k(1, 0.2 + p4*0.07)), 0.2 ; slowly buzzing like a tanpura
a1 *= kenv*chnget:k("drone")*0.4
aL, aR pan2 a1, 0.3 + 0.2*p4
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; echo and reverb, off without effects
kfx chnget "output_effects"
at interp port(0.1 + chnget:k("echo_time")*0.6, 0.1)
abuf delayr 1
ad deltapi at
 delayw gaEcho + ad*0.45
aL, aR reverbsc gaL + ad*0.3, gaR + ad*0.3, 0.82, 7000
kecho chnget "echo"
outs (aL + ad*kecho)*kfx, (aR + ad*kecho*0.7)*kfx
clear gaL, gaR, gaEcho
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Alaha","bank":"Internal",
"description":"Plucked oud with a sympathetic string over a buzzing drone played by the chord buttons.",
"categories":["strings","chords"],
"polyphony":4,"gui_style":34,"octaves":2,"mid_oct":8,"portamento":0,"scale":"Raga 1",
"multitouch_y_display_name":"Pluck",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"drone","default":0.5},
{"ctrl_name":"slider_3","chn_name":"reverb","default":0.4},
{"ctrl_name":"ctrlpad_1_x","chn_name":"brightness","default":0.5},
{"ctrl_name":"ctrlpad_1_y","chn_name":"decay","default":0.4},
{"ctrl_name":"ctrlpad_2_x","chn_name":"body","default":0.5},
{"ctrl_name":"ctrlpad_2_y","chn_name":"sympathetic","default":0.3},
{"ctrl_name":"ctrlpad_3_x","chn_name":"vib_rate","display_name":"vibrato rate","default":0.4},
{"ctrl_name":"ctrlpad_3_y","chn_name":"vib_depth","display_name":"vibrato depth","default":0.1},
{"ctrl_name":"ctrlpad_4_x","chn_name":"echo_time","display_name":"echo time","default":0.5},
{"ctrl_name":"ctrlpad_4_y","chn_name":"echo","default":0.3}
]}
</Beppi>
