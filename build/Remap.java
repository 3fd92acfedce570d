// Run by build/android.sh: rewrites the android.support.* class names in the given folder's classes
// to their androidx names, so that SmartRefreshLayout links against the androidx libraries.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Remap {
  // Checked in order, so a class's own entry comes before its package's.
  static final String[][] NAMES = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/app/", "androidx/fragment/app/"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/", "androidx/core/widget/"},
    {"android/support/v4/content/", "androidx/core/content/"},
    {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/design/widget/", "com/google/android/material/appbar/"},
  };

  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper(Opcodes.ASM9) {
      @Override
      public String map(String name) {
        for (String[] e : NAMES) {
          if (name.startsWith(e[0])) {
            return e[1] + name.substring(e[0].length());
          }
        }
        return name;
      }
    };
    List<Path> classes;
    try (var walk = Files.walk(Path.of(args[0]))) {
      classes = walk.filter(p -> p.toString().endsWith(".class")).toList();
    }
    for (Path p : classes) {
      ClassWriter writer = new ClassWriter(0);
      new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
      Files.write(p, writer.toByteArray());
    }
  }
}
