package configuration;

import androidx.annotation.NonNull;

public interface Configurer
{
    /**
     * Applies settings to a Config of any type argument.
     */
    void configure(@NonNull Config<?> config);
}
