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
giPno ftgen 0, 0, 8192, 10, 1, 0.6, 0.35, 0.25, 0.15, 0.1, 0.07, 0.05, 0.03 ; string partials

opcode Touch, kk, i ; cps (portamento glide) and y of touch slot
is xin
kx chnget sprintf("touch.%d.x", is)
kp init 0
kgl = kp == 0 ? 0 : chnget:k("portamento")/4
kp = kx >= 3 ? kx : kp ; x may be 0 or raw 0..1 at note start
xout portk(cpspch(kp == 0 ? 8 : kp), kgl), port(chnget:k(sprintf("touch.%d.y", is)), 0.02)
endop

instr 100 ; piano note of slot p4: two strings and a hammer; y is the velocity
kcps, ky Touch p4
ivel = 0.4 + 0.6*chnget:i(sprintf("touch.%d.y", p4))
ix chnget sprintf("touch.%d.x", p4)
idec = 1 + 5*sqrt(261.6/cpspch(ix >= 3 ? ix : 8)) ; low notes ring longer
kenv expseg 0.001, 0.003, 1, idec, 0.001
kdamp linsegr 1, 1, 1, 0.15, 0 ; the damper when the finger leaves
a1 = oscili:a(0.5, kcps, giPno) + oscili:a(0.5, kcps*1.0015, giPno)
a1 moogladder a1, limit(kcps*(1.5 + (chnget:k("brightness")*12 + ivel*6)*kenv), 100, 16000), 0
ah = butterbp(rand:a(0.6), kcps*4, kcps*2)*expseg:k(1, 0.015, 0.001)
a1 = (a1*kenv + ah)*kdamp*ivel*0.5
aL, aR pan2 a1, limit(0.3 + (kcps - 100)/2000, 0.2, 0.8)
outs aL, aR
krev chnget "reverb"
gaL += aL*krev
gaR += aR*krev
endin

instr 200 ; hall reverb, off without effects
kfx chnget "output_effects"
aL, aR reverbsc gaL, gaR, 0.8, 8000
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
{"name":"Piano","bank":"Internal",
"description":"Simple synthesized piano with eight voices. Touch higher to play harder.",
"categories":["keys","piano","chords"],
"polyphony":8,"gui_style":22,"octaves":3,"mid_oct":8,"portamento":0,"scale":"Major",
"multitouch_y_display_name":"Velocity",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"brightness","default":0.5},
{"ctrl_name":"slider_3","chn_name":"reverb","default":0.3}
]}
</Beppi>
