// Stand-in for the SWIG binding's CsoundMYFLTArray (missing from the app's copy): a native
// MYFLT array (double in Debian's Csound), or a view on Csound's memory after SetPtr or a
// csoundGetChannelPtr into GetPtr(), run by Debian's csnd6 natives.
package csnd6;

public class CsoundMYFLTArray {
  protected boolean swigCMemOwn;
  private long swigCPtr;
  // False once Clear() or delete() dropped the data: reads give 0 and writes are skipped rather
  // than touching address 0, since the UI thread may write a channel the perform thread just
  // cleared.
  private boolean hasData;

  protected CsoundMYFLTArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CsoundMYFLTArray(int n) {
    this(csndJNI.new_CsoundMYFLTArray__SWIG_1(n), true);
    hasData = n > 0;
  }

  protected static long getCPtr(CsoundMYFLTArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    hasData = false;
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        csndJNI.delete_CsoundMYFLTArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // The address of the data pointer, for csoundGetChannelPtr to fill in.
  public SWIGTYPE_p_p_float GetPtr() {
    return new SWIGTYPE_p_p_float(csndJNI.CsoundMYFLTArray_GetPtr__SWIG_0(swigCPtr, this), false);
  }

  public synchronized void SetPtr(SWIGTYPE_p_float ptr) {
    if (swigCPtr == 0) return;
    csndJNI.CsoundMYFLTArray_SetPtr(swigCPtr, this, SWIGTYPE_p_float.getCPtr(ptr));
    hasData = ptr != null;
  }

  /**
   * A write with no data is dropped here; the SWIG-generated wrapper calls the native every time.
   */
  public synchronized void SetValue(int n, double value) {
    if (hasData) csndJNI.CsoundMYFLTArray_SetValue(swigCPtr, this, n, value);
  }

  public synchronized double GetValue(int n) {
    return hasData ? csndJNI.CsoundMYFLTArray_GetValue(swigCPtr, this, n) : 0;
  }

  // Frees the array's own storage and drops the data pointer.
  public synchronized void Clear() {
    hasData = false;
    if (swigCPtr != 0) csndJNI.CsoundMYFLTArray_Clear(swigCPtr, this);
  }
}
