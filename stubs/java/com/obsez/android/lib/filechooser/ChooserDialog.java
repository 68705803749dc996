// Stand-in for a folder chooser dialog library, which no registry here serves: a small working
// chooser that walks folders in a list dialog and hands back the folder chosen.
package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private File current;
    private Result listener;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        this.current = startFile == null ? null : new File(startFile);
        return this;
    }

    public ChooserDialog withChosenListener(Result listener) {
        this.listener = listener;
        return this;
    }

    public ChooserDialog build() {
        if (current == null) {
            current = new File("/");
        } else if (current.isFile() && current.getParentFile() != null) {
            current = current.getParentFile();
        }
        return this;
    }

    public ChooserDialog show() {
        build();
        final File folder = current;
        final File parent = folder.getParentFile();
        final List<File> targets = new ArrayList<File>();
        final List<String> names = new ArrayList<String>();
        if (parent != null) {
            targets.add(parent);
            names.add("..");
        }
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (dirOnly && !child.isDirectory()) {
                    continue;
                }
                if (!allowHidden && child.getName().startsWith(".")) {
                    continue;
                }
                targets.add(child);
                names.add(child.getName());
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        File target = targets.get(which);
                        if (target.isDirectory()) {
                            current = target;
                        }
                        show();
                    }
                })
                .setPositiveButton("Choose", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onChoosePath(folder.getAbsolutePath(), folder);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        return this;
    }
}
