package dev.architectury.event;

/** Stand-in for Architectury's event result that would carry an object; the host reads only whether it interrupts. */
public final class CompoundEventResult<T> {
    private final boolean interrupts;

    private CompoundEventResult(boolean interrupts) {
        this.interrupts = interrupts;
    }

    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(false);
    }

    public static <T> CompoundEventResult<T> interruptFalse(T object) {
        return new CompoundEventResult<>(true);
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }
}
