/*
 * Returns the fixed target name "fabric" on every call, with no inputs or state.
 */
package architectury_inject_custom_armor_models_common_93da04637a554931b6a3b674bece6a15_fc4bdec137704c16194fd6e58d767bf72ad1bf326060e234008417fba52634b0CustomArmorModelscommon12d1201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
