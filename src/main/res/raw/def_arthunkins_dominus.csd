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

instr 100 ; organ note of slot p4, y swells volume and upper partials
kcps, ky Touch p4
kenv madsr 0.03, 0, 1, 0.1
kc = kcps*(1 + lfo:k(chnget:k("vibrato")*0.006, 6.2))
a1 = poscil:a(0.5, kc) + poscil:a(0.4*chnget:k("sub"), kc/2) + poscil:a(0.3*chnget:k("fifth"), kc*1.5)
a1 += poscil:a(0.3*chnget:k("octave"), kc*2) + poscil:a(0.15*ky, kc*3) + poscil:a(0.1*ky, kc*4)
a1 *= kenv*(0.4 + 0.6*ky)*0.2
aL, aR pan2 a1, 0.35 + 0.05*p4
outs aL, aR
gaL += aL*0.4
gaR += aR*0.4
endin

instr 200 ; church reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.88, 6000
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
{"name":"Dominus","bank":"Internal",
"description":"Solemn pipe organ with drawbar sliders in a large church. Touch height swells it.",
"categories":["keys","pad","chords"],
"polyphony":6,"gui_style":3,"octaves":3,"mid_oct":8,"portamento":0,"scale":"Dorian",
"multitouch_y_display_name":"Swell",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"sub","display_name":"16'","default":0.6},
{"ctrl_name":"slider_3","chn_name":"fifth","default":0.3},
{"ctrl_name":"slider_4","chn_name":"octave","display_name":"4'","default":0.5},
{"ctrl_name":"slider_5","chn_name":"vibrato","default":0.2}
]}
</Beppi>
