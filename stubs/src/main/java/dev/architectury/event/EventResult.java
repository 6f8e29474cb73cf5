package dev.architectury.event;

/** Stand-in for Architectury's event result: pass, or interrupt. */
public final class EventResult {
    /**
     * Architectury's EventResult also offers interruptTrue, interruptDefault and value().
     */
    private static final EventResult PASS = new EventResult(false);
    private static final EventResult FALSE = new EventResult(true);
    private final boolean interrupts;

    private EventResult(boolean interrupts) {
        this.interrupts = interrupts;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interruptFalse() {
        return FALSE;
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }
}
