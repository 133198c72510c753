// Stand-in for the SWIG binding's struct proxy ORCTOKEN (missing from the app's copy): only the
// native address the app's classes pass on; its fields are not used by any caller.
package pritatra;

public class ORCTOKEN {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ORCTOKEN(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ORCTOKEN obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
