package dev.architectury.event;

/** Stand-in for Architectury's event result carrying an object. */
public final class CompoundEventResult<T> {
    private final boolean interrupts;
    private final T object;

    private CompoundEventResult(boolean interrupts, T object) {
        this.interrupts = interrupts;
        this.object = object;
    }

    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(false, null);
    }

    public static <T> CompoundEventResult<T> interruptFalse(T object) {
        return new CompoundEventResult<>(true, object);
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }
}
