package comparators;

import com.norrilor.serendipity.internal.cvcql.profile.ContainerProfile;

import java.util.Comparator;
import java.util.List;

/**
 * Orders profiles for calculation: those that depend on fewer other profiles first (so a profile's
 * dependencies are worked out before it), then by name.
 */
public final class ProfileComparator implements Comparator<ContainerProfile> {

    @Override
    public int compare(ContainerProfile first, ContainerProfile second) {
        int byDependencies = Integer.compare(dependencyCount(first), dependencyCount(second));
        if (byDependencies != 0) {
            return byDependencies;
        }
        String firstName = first.getProfileName() == null ? "" : first.getProfileName();
        String secondName = second.getProfileName() == null ? "" : second.getProfileName();
        return firstName.compareTo(secondName);
    }

    private static int dependencyCount(ContainerProfile profile) {
        List<String> dependencies = profile.getProfileDependencies();
        return dependencies == null ? 0 : dependencies.size();
    }
}
