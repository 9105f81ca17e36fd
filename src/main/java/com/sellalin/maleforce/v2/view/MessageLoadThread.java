package com.sellalin.maleforce.v2.view;

final class MessageLoadThread extends Thread {

    private MessageView view;

    MessageLoadThread(MessageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Shrinks the camera photo off the UI thread, then signals handler.
        view.reduceSizeIfNeeded(view.cameraPath);
        view.handler.sendEmptyMessage(0);
    }

}
