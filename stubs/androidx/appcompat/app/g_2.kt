// Stand-in for the shrunk androidx.appcompat.app.AppCompatActivity (g_2).
package androidx.appcompat.app

typealias g_2 = AppCompatActivity
