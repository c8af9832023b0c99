package app.firebase.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    public RegistrarFactory(final int kind) {
        super();
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Only kind 0 builds the AbtRegistrar component. Every other value, negatives included,
        // falls through to ExecutorsRegistrar.
        switch (this.kind) {
        case 0:
            return AbtRegistrar.spKspPSPKSMuwV1Y(componentContainer);
        default:
            return ExecutorsRegistrar.QspKPKSMuwVo1YspK1Y(componentContainer);
        }
    }
}
