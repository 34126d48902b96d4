/*
 * Callback that LanguageManager invokes on each registered listener after switching languages.
 */
package resource;

public interface LangFireChange {

    public abstract void langChanged();
}
