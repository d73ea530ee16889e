package app.filelog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import com.jaltatia.libtputility.log.logger.BgThreadLogManager;

/**
 * Appends each queued line to the app's log file on its looper; past the size limit the file moves
 * to a single backup.
 */
class HandlerSink extends Handler {
    private static final long MAX_BYTES = 2 * 1024 * 1024;

    private final File file;
    private final File backup;

    HandlerSink(Context context, Looper looper) {
        super(looper);
        File dir = new File(context.getFilesDir(), "log");
        file = new File(dir, "app.log");
        backup = new File(dir, "app.log.1");
    }

    @Override
    public void handleMessage(Message msg) {
        file.getParentFile().mkdirs();
        if (file.length() > MAX_BYTES) {
            backup.delete();
            file.renameTo(backup);
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(String.valueOf(msg.obj).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a line that can't be written is lost; logging must not fail the caller
        }
    }

    /** The whole log, read after every line queued before this call is written. */
    Future<String> flush() {
        FutureTask<String> task = new FutureTask<>(() -> read(backup) + read(file));
        // lines still waiting on the async logger's thread reach this looper before the read
        BgThreadLogManager.getInstance().getExecutor().execute(() -> post(task));
        return task;
    }

    private static String read(File f) throws IOException {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
