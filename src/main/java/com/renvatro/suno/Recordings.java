/*
 * Wraps a single File fixed at construction. getAudioFiles returns that same File.
 */
package com.renvatro.suno;

import java.io.File;

/**
 * One recording in the Recorder2 folder.
 */
public class Recordings {

    private final File audioFile;

    public Recordings(File audioFile) {
        this.audioFile = audioFile;
    }

    public File getAudioFiles() {
        return audioFile;
    }
}
