/*
 * Records the audio Csound plays into a WAV file, then moves it into the public Music folder under
 * a name the user types. initRecord must run first, because it stores the Activity and CsoundObj
 * that every later call uses. getSpecialInstrument supplies instrument 202, which writes the
 * orchestra output to a temporary file. StartRecord and validateAndStart ask for and check a name,
 * then start that instrument as a held note. StopRecord turns it off, waits, and moves the
 * temporary file. The caller's Runnable runs only when the user cancels a dialog, after
 * G.recording has been set to false.
 */
package dalvatra.qiboard.audio;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.widget.Toast;

import dalvatra.qiboard.R;
import dalvatra.qiboard.globals.G;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.csounds.CsoundObj;

import dalvatra.qiboard.utils.BDelay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class RecordUtility  {

    static CsoundObj csoundObj;
    static Activity activity;

    /**
     * This is evaluated when the class is first used, so G.context must already be set by then.
     * The temporary file lives in the app's own external files directory.
     */
    static final String TEMPPATH = G.context.getExternalFilesDir(null).getAbsolutePath() + "/";
    static final String FILENAME = "qibrdtmp.wav";
    static final String FILEPATH = TEMPPATH + FILENAME;
    /**
     * Each accepted name replaces this value, and StopRecord uses whatever it holds, which is this
     * default if no name was ever accepted.
     */
    static String outFileName = "qibrd.wav";
    static final long STOP_DELAY_MILLIS = 500;

    public static void initRecord(Activity a,CsoundObj cobj) {
        activity=a;
        csoundObj = cobj;
        // Clears the flag and ends any held instance of instrument 202 left from before, so no
        // earlier recording keeps writing to the temporary file.
        G.recording=false;
        sendStop();
    }

    public static void StartRecord(final Runnable callback) {
        // The dialog can be cancelled with back or by touching outside it, and only a cancel
        // resets G.recording and runs the callback.
        new MaterialDialog.Builder(activity)
                .title(R.string.rec_title)
                .content(R.string.rec_content)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .input(R.string.rec_hint, 0, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Accepting hands the text to validateAndStart, which either starts
                        // recording or shows an error dialog that leads back here.
                        validateAndStart(input.toString(), callback);
                    }
                }).
                canceledOnTouchOutside(true).
                cancelable(true).
                autoDismiss(true).
                cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        G.recording = false;
                        callback.run();
                    }
                }).
                show();
    }

    static void validateAndStart(String fName, final Runnable callback) {
        // The name must be one or more ASCII letters or digits, so "my take" fails on the space
        // and shows rec_error_chars.
        if (!fName.matches("[a-zA-Z0-9]+")) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.rec_title)
                    .content(R.string.rec_error_chars).
                    cancelable(true).
                    cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            G.recording = false;
                            callback.run();
                        }
                    }).
                    autoDismiss(true).
                    neutralText("OK").
                    onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // OK reopens the name dialog with the same callback, so the user loops
                            // until they give a valid name or cancel.
                            StartRecord(callback);
                        }
                    }).
                    show();
        } else if (fName.length() == 0 || fName.length() > 20) {
            new MaterialDialog.Builder(activity)
                    .title(R.string.rec_title)
                    .content(R.string.rec_error_length).
                    cancelable(true).
                    cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            G.recording = false;
                            callback.run();
                        }
                    }).
                    autoDismiss(true).
                    neutralText("OK").
                    onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            StartRecord(callback);
                        }
                    }).
                    show();
        } else {
            // For "take1" the final name is "qibrd_take1.wav"; checkDuplicates may still add a
            // number when recording stops.
            outFileName = "qibrd_"+fName+".wav";
            // In Csound score syntax a negative duration holds the note until it is turned off, so
            // recording runs until sendStop sends the matching event.
            csoundObj.sendScore(String.format(Locale.ENGLISH, "i202.0 0 -2"));
        }
    }

    private static void sendStop() {
        // A negative instrument number turns off the held instance of 202 that validateAndStart
        // started.
        csoundObj.sendScore(String.format(Locale.ENGLISH, "i-202.0 0 -2"));
    }

    /**
     * Stops recording, picks a free name in Music, moves the temp file there, and shows where it
     * went, or that it could not be saved. Any exception from the toast is ignored.
     */
    public static void StopRecord() {
        sendStop();
        // Csound ends instrument 202 and closes its file on its own thread, after this returns
        new BDelay(STOP_DELAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                // The target is the shared Music directory, not the app directory that holds
                // TEMPPATH.
                File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                // The free name is found before the move, so an existing recording with the same
                // name is not overwritten.
                String uniqueOutFileName = checkDuplicates(f.getAbsolutePath(), outFileName);
                String path = f.getAbsolutePath() + "/" + uniqueOutFileName;

                boolean moved = moveFile(RecordUtility.TEMPPATH, RecordUtility.FILENAME, f.getAbsolutePath()+"/", uniqueOutFileName);
                try{
                    Toast t = Toast.makeText(G.context, moved ? "File location:\n"
                            +f.getAbsolutePath() + "/" + uniqueOutFileName : "ERROR: The recording could not be saved!",Toast.LENGTH_LONG);
                    t.show();
                } catch (Exception e) {}
            }
        });
    }

    static void convertAudioToMp3(String tmppath, String outFileName) {
    }

    /**
     * Returns filename unchanged when dir has no such file. Otherwise it treats the last four
     * characters as the extension and tries fname_1, fname_2 and so on, keeping the first free
     * name. For example, with qibrd_a.wav and qibrd_a_1.wav present, it returns qibrd_a_2.wav. The
     * name needs at least four characters.
     */
    static String checkDuplicates(String dir,String filename) {
        File f;
        int n = 1;
        if ((f = new File(dir+"/"+filename)).exists()) {
            int extStart = (filename.length()-4);
            String ext = filename.substring(extStart);
            String fname = filename.substring(0, filename.length() - 4);
            while (true) {
                String repl = fname + "_"+ Integer.toString(n) + ext;
                if (!((f = new File(dir+"/"+repl)).exists())) {
                    filename = repl;
                    break;
                }
                n++;
            }
        }
        return filename;
    }

    /**
     * Copies in 1 KB chunks and then deletes the source. Returns false, with the error logged, if
     * the copy failed.
     */
    private static boolean moveFile(String inputPath, String inputFile, String outputPath, String outputFile) {

        // Both streams stay null until opened and are reset to null after each close, so the
        // finally block closes only streams that are still open.
        InputStream in = null;
        OutputStream out = null;

        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                // If the directory is not created, opening the output stream below throws, and the
                // method returns false.
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + outputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file, and only the bytes actually read are written, so the
            // last partial chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            (new File(inputPath + inputFile)).delete();
            return true;

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {}
        }
        return false;
    }


    /**
     * Returns Csound orchestra text for instrument 202: monitor reads the stereo signal the
     * orchestra is outputting, and fout writes it to FILEPATH, which is quoted inside the code.
     * This text has to be compiled into the orchestra before the start and stop score events can
     * find instrument 202.
     */
    public static String getSpecialInstrument() {
        String code="";
        code =
        "instr 202\n"+
        "arecL, arecR monitor\n"+
        "fout \""+FILEPATH+"\", 14, arecL, arecR\n"+
        "endin\n";
        return code;
    }
}
