package javazoom.jl.player;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;

/**
 * Plays MP3 frames through JLayer and stops them the way the kernel does before exiting. There is
 * no sound card here, so JLayer's device is one that takes each decoded frame in real time.
 */
class JAMTunesPlayerTest {

    /** Decoded frames go nowhere, 26 ms each, as long as one MP3 frame lasts. */
    static class Salida extends NullAudioDevice {
        /**
         * Written by the player's thread and read by the test thread.
         */
        volatile int intFrames = 0;

        @Override
        protected void writeImpl(short[] arrMuestras, int intInicio, int intLargo)
        {
            intFrames++;
            try
            {
                // Sleeping one frame's length keeps playback at real pace, so the 1000 frames
                // outlast the test and only the stop can end them.
                Thread.sleep(26);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    @Test
    void endSystemStopsTheRegisteredPlayer() throws Exception
    {
        Salida objSalida = new Salida();
        // Without the JavaSound factory, the registry hands JLayer this device instead of trying
        // to open one.
        FactoryRegistry.systemRegistry().removeFactoryType(JavaSoundAudioDeviceFactory.class);
        FactoryRegistry.systemRegistry().addFactory(new AudioDeviceFactory() {
            public AudioDevice createAudioDevice()
            {
                return objSalida;
            }
        });
        // Silence: MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes) with empty granules; 1000 last 26 s.
        byte[] arrFrame = new byte[417];
        arrFrame[0] = (byte) 0xFF;
        arrFrame[1] = (byte) 0xFB;
        arrFrame[2] = (byte) 0x90;
        byte[] arrMp3 = new byte[417 * 1000];
        for (int i = 0; i < 1000; i++)
        {
            System.arraycopy(arrFrame, 0, arrMp3, i * 417, 417);
        }

        JAMLibKernel.setJAMTunesPLayer(new JAMTunesPlayer(new ByteArrayInputStream(arrMp3)));
        // Waits up to 100 × 50 ms = 5 s for three frames, so playback has really started before
        // the stop.
        for (int i = 0; i < 100 && objSalida.intFrames < 3; i++)
        {
            Thread.sleep(50);
        }
        assertTrue(objSalida.intFrames >= 3);
        JAMLibKernel.doEndSystemFull(false);
        assertFalse(objSalida.isOpen());
        int intFrames = objSalida.intFrames;
        // 300 ms is more than eleven frames of 26 ms; an unchanged count shows no frame was
        // written after the stop.
        Thread.sleep(300);
        assertEquals(intFrames, objSalida.intFrames);
    }
}
