// Stand-in for the Csound Android SDK's CsoundBinding (the SDK is not served by any registry):
// what CsoundObj calls on each binding around a performance.
package com.csounds.bindings;

import com.csounds.CsoundObj;

public interface CsoundBinding {
  /** Once the performance has started; channel pointers can be taken here. */
  void setup(CsoundObj csoundObj);

  /** On the performance thread, before each control cycle. */
  void updateValuesToCsound();

  /** On the performance thread, after each control cycle. */
  void updateValuesFromCsound();

  /** On the performance thread, when the performance ends. */
  void cleanup();
}
