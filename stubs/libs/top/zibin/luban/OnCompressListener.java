// Stand-in for Luban's OnCompressListener (top.zibin.luban), a library no registry here serves:
// the result of a compression, called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
