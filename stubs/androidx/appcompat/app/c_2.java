/* Stand-in for androidx.appcompat.app.AppCompatActivity under its shrunk name c_2. */
package androidx.appcompat.app;

public class c_2 extends AppCompatActivity {
}
