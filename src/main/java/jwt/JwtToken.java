package jwt;

import androidx.annotation.NonNull;

public final class JwtToken
{
    public JwtToken(@NonNull String str)
    {
    }
}
