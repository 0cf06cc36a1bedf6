package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Out;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * The {@link In} implementation which holds data on the memory.
 */
public interface MemoryIO extends In<Object>, Out<Object> {
    /**
     * Create a new {@code MemoryIO}.
     *
     * @return a new {@code MemoryIO}
     */
    @Contract(" -> new")
    @NotNull
    static MemoryIO create() {
        // Each call returns an empty holder whose kind is decided by its first write.
        return new MemoryHolder();
    }
}
