/*
 * A single-method callback that hands its implementation the EncoderConfig passed to configure.
 */
package configuration;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.config.EncoderConfig;

public interface Configurer
{
    void configure(@NonNull EncoderConfig<?> config);
}
