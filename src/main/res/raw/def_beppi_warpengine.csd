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

instr 100 ; engine of slot p4: x (raw 0..1) is the speed, y the throttle
kx chnget sprintf("touch.%d.x", p4)
ky chnget sprintf("touch.%d.y", p4)
kbend = 2^((chnget:k("pitch") - 0.5)*2 + (chnget:k("accel_x") - 0.5)*2) ; the pitch slider and tilt bend it
kf portk 30*2^(kx*5)*kbend, 0.02 + chnget:k("portamento")*0.5
ky port ky, 0.05
kenv madsr 0.2, 0, 1, 0.4
kwarp = 1 + lfo:k(chnget:k("warp_depth")*0.3, 0.2 + chnget:k("warp_rate")*12)
a1 = vco2:a(chnget:k("hum")*0.5, kf*kwarp, 2, 0.1)
a1 += foscili:a(chnget:k("whine")*0.3, kf*8*kwarp, 1, 1.5, 2 + ky*4)
a1 += butterlp(rand:a(chnget:k("rumble")*0.8), kf*3)
a1 moogladder a1, limit(100*2^(chnget:k("cutoff")*6 + ky*2 + (chnget:k("accel_y") - 0.5)*2), 40, 15000), chnget:k("resonance")*0.9
kph = chnget:k("phaser")
a1 = a1*(1 - kph*0.5) + phaser1(a1, 300 + lfo:k(250, 0.1 + chnget:k("phaser_rate")*4), 8, 0.6)*kph*0.5
a1 *= kenv*(0.3 + 0.7*ky)*0.6
outs a1, a1
gaEcho += a1
endin

instr 200 ; echo, off without effects
kfx chnget "output_effects"
at interp port(0.05 + chnget:k("echo_time")*0.6, 0.1)
abuf delayr 1
ad deltapi at
ad2 deltapi at*0.7
 delayw gaEcho + ad*0.6
kmix chnget "echo"
outs ad*kmix*kfx, ad2*kmix*kfx
clear gaEcho
endin
</CsInstruments>
<CsScore>
i200 0 36000
f0 36000
</CsScore>
</CsoundSynthesizer>
<Beppi>
{"name":"Warp Engine","bank":"Internal",
"description":"Spaceship engine: slide right to speed up, up to open the throttle, tilt the phone to warp it.",
"categories":["fx","synth"],
"polyphony":3,"gui_style":25,"octaves":2,"mid_oct":7,"portamento":8,"scale":"Chromatic",
"multitouch_x_01_range":true,"multitouch_x_display_name":"Speed","multitouch_y_display_name":"Throttle",
"controllers":[
{"ctrl_name":"slider_1","chn_name":"pitch","default":0.5,"returns":true},
{"ctrl_name":"slider_2","chn_name":"hum","default":0.6},
{"ctrl_name":"slider_3","chn_name":"whine","default":0.4},
{"ctrl_name":"slider_4","chn_name":"rumble","default":0.4},
{"ctrl_name":"ctrlpad_1_x","chn_name":"warp_rate","display_name":"warp rate","default":0.3},
{"ctrl_name":"ctrlpad_1_y","chn_name":"warp_depth","display_name":"warp depth","default":0.3},
{"ctrl_name":"ctrlpad_2_x","chn_name":"cutoff","default":0.6},
{"ctrl_name":"ctrlpad_2_y","chn_name":"resonance","default":0.3},
{"ctrl_name":"ctrlpad_3_x","chn_name":"phaser","default":0.4},
{"ctrl_name":"ctrlpad_3_y","chn_name":"phaser_rate","display_name":"phaser rate","default":0.3},
{"ctrl_name":"ctrlpad_4_x","chn_name":"echo_time","display_name":"echo time","default":0.4},
{"ctrl_name":"ctrlpad_4_y","chn_name":"echo","default":0.3},
{"ctrl_name":"accelerometer","default":0.5}
]}
</Beppi>
