/*
 * Gives Java code a handle on a native object whose address sits in swigCPtr. Each file, format
 * and frame method forwards to a csndJNI entry point, passing that address and this wrapper, and
 * returns that call's result unchanged. The public constructor makes the wrapper the owner, so
 * delete, run directly or from finalize, releases the native object once. Frame buffers travel
 * only as native addresses taken from SWIGTYPE_p_double wrappers.
 */
package csnd6;

public class Soundfile {
  /**
   * True when this wrapper must release the native object. delete clears it before releasing, so
   * the release happens at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address, or 0 once delete has run. getCPtr also yields 0 for a null wrapper.
   */
  private long swigCPtr;

  /**
   * Wraps an existing address. With cMemoryOwn false, delete never releases it.
   */
  protected Soundfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Soundfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object that delete was not called on.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and finalize cannot both release the object. A non-owning
   * wrapper only forgets its address, and a second call finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        csndJNI.delete_Soundfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Asks csndJNI for a new native object and takes ownership of it.
   */
  public Soundfile() {
    this(csndJNI.new_Soundfile(), true);
  }

  public int getFramesPerSecond() {
    return csndJNI.Soundfile_getFramesPerSecond(swigCPtr, this);
  }

  public void setFramesPerSecond(int framesPerSecond) {
    csndJNI.Soundfile_setFramesPerSecond(swigCPtr, this, framesPerSecond);
  }

  public int getChannelsPerFrame() {
    return csndJNI.Soundfile_getChannelsPerFrame(swigCPtr, this);
  }

  public void setChannelsPerFrame(int channelsPerFrame) {
    csndJNI.Soundfile_setChannelsPerFrame(swigCPtr, this, channelsPerFrame);
  }

  public int getFormat() {
    return csndJNI.Soundfile_getFormat(swigCPtr, this);
  }

  public void setFormat(int format) {
    csndJNI.Soundfile_setFormat(swigCPtr, this, format);
  }

  public int getFrames() {
    return csndJNI.Soundfile_getFrames(swigCPtr, this);
  }

  public int open(String filename) {
    return csndJNI.Soundfile_open(swigCPtr, this, filename);
  }

  public int create(String filename, int framesPerSecond, int channelsPerFrame, int format) {
    return csndJNI.Soundfile_create__SWIG_0(swigCPtr, this, filename, framesPerSecond, channelsPerFrame, format);
  }

  /**
   * Each shorter create overload goes to its own csndJNI entry point rather than filling in the
   * missing arguments here.
   */
  public int create(String filename, int framesPerSecond, int channelsPerFrame) {
    return csndJNI.Soundfile_create__SWIG_1(swigCPtr, this, filename, framesPerSecond, channelsPerFrame);
  }

  public int create(String filename, int framesPerSecond) {
    return csndJNI.Soundfile_create__SWIG_2(swigCPtr, this, filename, framesPerSecond);
  }

  public int create(String filename) {
    return csndJNI.Soundfile_create__SWIG_3(swigCPtr, this, filename);
  }

  public int seek(int frames, int whence) {
    return csndJNI.Soundfile_seek__SWIG_0(swigCPtr, this, frames, whence);
  }

  /**
   * Same as the two-argument seek but without whence, handled by a separate entry point.
   * seekSeconds is split the same way.
   */
  public int seek(int frames) {
    return csndJNI.Soundfile_seek__SWIG_1(swigCPtr, this, frames);
  }

  public double seekSeconds(double seconds, int whence) {
    return csndJNI.Soundfile_seekSeconds__SWIG_0(swigCPtr, this, seconds, whence);
  }

  public double seekSeconds(double seconds) {
    return csndJNI.Soundfile_seekSeconds__SWIG_1(swigCPtr, this, seconds);
  }

  /**
   * Only the buffer's native address is passed, so a null outputFrame becomes address 0.
   */
  public int readFrame(SWIGTYPE_p_double outputFrame) {
    return csndJNI.Soundfile_readFrame(swigCPtr, this, SWIGTYPE_p_double.getCPtr(outputFrame));
  }

  public int writeFrame(SWIGTYPE_p_double inputFrame) {
    return csndJNI.Soundfile_writeFrame(swigCPtr, this, SWIGTYPE_p_double.getCPtr(inputFrame));
  }

  public int readFrames(SWIGTYPE_p_double outputFrames, int samples) {
    return csndJNI.Soundfile_readFrames(swigCPtr, this, SWIGTYPE_p_double.getCPtr(outputFrames), samples);
  }

  public int writeFrames(SWIGTYPE_p_double inputFrames, int samples) {
    return csndJNI.Soundfile_writeFrames(swigCPtr, this, SWIGTYPE_p_double.getCPtr(inputFrames), samples);
  }

  /**
   * Both buffers go over as native addresses, with samples passed between them in the order the
   * csndJNI call takes.
   */
  public int mixFrames(SWIGTYPE_p_double inputFrames, int samples, SWIGTYPE_p_double mixedFrames) {
    return csndJNI.Soundfile_mixFrames(swigCPtr, this, SWIGTYPE_p_double.getCPtr(inputFrames), samples, SWIGTYPE_p_double.getCPtr(mixedFrames));
  }

  public void updateHeader() {
    csndJNI.Soundfile_updateHeader(swigCPtr, this);
  }

  public int close() {
    return csndJNI.Soundfile_close(swigCPtr, this);
  }

  public void error() {
    csndJNI.Soundfile_error(swigCPtr, this);
  }

  public void blank(double duration) {
    csndJNI.Soundfile_blank(swigCPtr, this, duration);
  }

}
