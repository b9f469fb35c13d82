/*
 * Gson type token that keeps the generic type ArrayList<PBody> for deserialization.
 */
package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.entity.PBody;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public final class PBodyListToken extends TypeToken<ArrayList<PBody>> {
}
