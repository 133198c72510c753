// Stand-in for the Csound Android SDK's CsoundObjListener (the SDK is not served by any
// registry): the callbacks SynthActivity implements.
package com.csounds;

public interface CsoundObjListener {
  void csoundObjStarted(CsoundObj csoundObj);

  void csoundObjCompleted(CsoundObj csoundObj);
}
