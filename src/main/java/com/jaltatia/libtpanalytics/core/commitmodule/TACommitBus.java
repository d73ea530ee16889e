/*
 * Holds one process-wide instance, created lazily under double-checked locking, that forwards
 * commit requests to at most one registered TAMCommit. register ignores null and replaces any
 * earlier observer; posts made with no observer are dropped.
 */
package com.jaltatia.libtpanalytics.core.commitmodule;

public class TACommitBus {

    private TAMCommit observer;
    private static TACommitBus taCommitBus;

    public static TACommitBus getDefault() {
        if (taCommitBus == null) {
            synchronized (TACommitBus.class) {
                if (taCommitBus == null) {
                    taCommitBus = new TACommitBus();
                }
            }
        }

        return taCommitBus;
    }


    public void postToCommit(String commitMethod) {
        // Reading the field once into a local keeps an unregister between the null check and the
        // call from causing a null dereference.
        TAMCommit observer = this.observer;
        if (observer != null) {
            observer.commitEvents(commitMethod);
        }
    }

    public void register(TAMCommit observer) {

        if (observer != null) {
            this.observer = observer;
        }
    }

    public void unregister() {

        if (observer != null) {
            this.observer = null;
        }
    }

}
