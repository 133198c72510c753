// Stand-in for the SWIG binding's struct proxy csCfgVariable_t (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class csCfgVariable_t {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected csCfgVariable_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(csCfgVariable_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
