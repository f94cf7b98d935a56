package start;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Collects what the UnityPlayer stand-in prints for each message sent to the game, while still
 * printing it.
 */
public final class UnityMessages implements AutoCloseable {
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    public UnityMessages() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                captured.write(b);
                original.write(b);
            }
        }, true));
    }

    public String text() {
        return captured.toString();
    }

    @Override
    public void close() {
        System.setOut(original);
    }
}
