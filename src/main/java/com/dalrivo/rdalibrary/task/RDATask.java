package com.dalrivo.rdalibrary.task;

import android.os.AsyncTask;

/*
Base class for async tasks. Subclasses override executeNow(), which is run from doInBackground.
The task is started as soon as it is created.
 */

public abstract class RDATask extends AsyncTask<Void, Void, Void> {

    public RDATask() {
        // The task runs on construction, so create tasks on the UI thread. executeNow may start
        // before a subclass constructor finishes.
        execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        executeNow();
        return null;
    }

    protected abstract void executeNow();
}
