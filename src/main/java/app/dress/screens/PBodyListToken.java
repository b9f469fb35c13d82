package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.entity.PBody;

import java.util.ArrayList;

/**
 * Subclassing keeps the full type ArrayList<PBody>, which a plain class literal would lose.
 */
public final class PBodyListToken extends w6.a_2<ArrayList<PBody>> {
}
