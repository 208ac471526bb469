/*
 * Parameter spec that carries one int counter to an algorithm through AlgorithmParameterSpec, with
 * no way to change it after construction.
 */
package app.core;

import java.security.spec.AlgorithmParameterSpec;

public class CounterSpec implements AlgorithmParameterSpec {
    private int counter;

    public CounterSpec(int counter) {
        this.counter = counter;
    }

    public int getCounter() {
        return this.counter;
    }
}
