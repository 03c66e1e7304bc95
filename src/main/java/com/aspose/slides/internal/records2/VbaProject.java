/*
 * Keeps a project's parts in memory: the directory, per-module frame holders, the PROJECT
 * properties, an optional PROJECTlk stream and a PROJECTwm module list. It moves them between this
 * form and a compound file. A project can start empty from a code page and name, or be loaded from
 * bytes or a CompoundFile through writeProject. writeTo builds a new CompoundFile from the parts
 * and saves it. Module edits go to the directory, the properties and the PROJECTwm list together,
 * so the three stay in step.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.compoundfile.CompoundFile;
import com.aspose.slides.internal.compoundfile.CompoundFileException;
import com.aspose.slides.internal.compoundfile.DirectoryEntry;
import com.aspose.slides.internal.compoundfile.Storage;
import com.aspose.slides.internal.compoundfile.StorageStream;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;

import java.util.Iterator;

public final class VbaProject {
    public VbaProject(int codePage, String projectName) {
        dir = new VbaDirectory(codePage, projectName);

        projectWmStream = new ProjectModuleList(TypeHelper.castToInt32(codePage, 8));
        projectProperties = new ProjectProperties(TypeHelper.castToInt32(codePage, 8), projectName);
    }

    /**
     * The bytes are parsed as a compound file, each part is loaded from it, and the memory stream
     * is disposed even if loading throws.
     */
    public VbaProject(byte[] vbaData) {
        MemoryStream vbaStream = new MemoryStream(vbaData);

        try {
            CompoundFile folder = parseProject(vbaStream);
            writeProject(folder);
        }
        finally {
            if (vbaStream != null) vbaStream.dispose();
        }
    }

    public VbaProject(CompoundFile folder) {
        writeProject(folder);
    }

    void writeTo(Stream output) {
        CompoundFile folder = new CompoundFile();

        // Each step adds its own entry to the root storage. PROJECTlk and PROJECTwm are skipped
        // when they are null.
        writeProjectStream(folder);
        writeModuleStreams(folder);
        writeProjectProperties(folder);
        writeProjectLink(folder);
        writeProjectWm(folder);

        folder.save(output);
    }

    public byte[] toBytes() {
        MemoryStream projectStream = new MemoryStream();

        try {
            writeTo(projectStream);
            return projectStream.toArray();
        }
        finally {
            if (projectStream != null) projectStream.dispose();
        }
    }

    public VbaDirectory getDir() {
        return dir;
    }

    /**
     * Registers a new module under moduleName in all three parts and returns the directory's
     * ModuleSource for it.
     */
    public ModuleSource extractModule(String moduleName) {
        ModuleSource module = dir.addModule(moduleName);
        projectProperties.getProperties().addEntry(moduleName);
        projectWmStream.addModule(moduleName);

        return module;
    }

    /**
     * The properties and the PROJECTwm list have no rename step, so each drops the old name and
     * then adds the new one.
     */
    public void renameModule(String moduleName, String newName) {
        dir.renameModule(moduleName, newName);
        projectProperties.getProperties().removeEntry(moduleName);
        projectProperties.getProperties().addEntry(newName);
        projectWmStream.removeModule(moduleName);
        projectWmStream.addModule(newName);
    }

    public void removeModule(String moduleName) {
        dir.removeModule(moduleName);
        projectProperties.getProperties().removeEntry(moduleName);
        projectWmStream.removeModule(moduleName);
    }

    public final boolean isProtected() {
        return projectProperties.getProperties().isProtected();
    }

    /**
     * loadDir must run first, because loadModuleStreams, loadProjectProperties and loadProjectWm
     * all take the code page from the directory's dir stream.
     */
    private void writeProject(CompoundFile folder) {
        loadDir(folder);
        loadModuleStreams(folder);
        loadProjectProperties(folder);
        loadProjectLink(folder);
        loadProjectWm(folder);
    }

    /**
     * CompoundFileException and any other runtime failure are both reported as FormatException2.
     * In the second case, the original exception's cause is wrapped.
     */
    private static CompoundFile parseProject(Stream stream) {
        try {
            return new CompoundFile(stream);
        } catch (CompoundFileException e) {
          throw new FormatException2("Can't read VBA project",e );
        } catch (RuntimeException e) {
          throw new FormatException2("Can't read VBA project.", new com.aspose.slides.exceptions.Exception(e.getCause()));
        }
    }

    private void loadDir(CompoundFile folder) {
        // A missing VBA entry and a non-storage one both yield null here, and both end in
        // FormatException2.
        DirectoryEntry vbaEntry = folder.getRootStorage().getEntry("VBA");
        Storage vbaFolder = vbaEntry instanceof Storage ? (Storage) vbaEntry : null;
        if (vbaFolder == null)
            throw (new FormatException2("Can't read VBA project"));

        dir = new VbaDirectory(vbaFolder);
    }

    private void writeProjectStream(CompoundFile folder) {

        Storage vbaFolder = new Storage("VBA");

        dir.writeTo(vbaFolder);
        if (!folder.getRootStorage().addEntry(vbaFolder)) ;
    }

    private void loadModuleStreams(CompoundFile folder) {
        Iterator iterator = dir.getDirStream().getModulesRecord().getModules().iterator();
        while (iterator.hasNext()) {
            RecordGroup module = (RecordGroup) iterator.next();
            // A holder is made only for modules whose options record reports type 0x22 and whose
            // name matches a root storage. Any other module is skipped.
            if (module.getOptions().getType() == 0x22)
            {
                DirectoryEntry moduleEntry = folder.getRootStorage().getEntry(module.getPrimary().getName());
                Storage moduleFolder = moduleEntry instanceof Storage ? (Storage) moduleEntry : null;

                if (moduleFolder == null) {
                    continue;
                }

                VbFrameHolder vbFrame = new VbFrameHolder(moduleFolder,
                        dir.getDirStream().getProjectInformation().getCodePageRecord().getCodePage());
                // Holders are keyed by the module's primary name, the same name used to find its
                // storage.
                moduleStreams.addItem(module.getPrimary().getName(), vbFrame);
            }
        }
    }

    private void writeModuleStreams(CompoundFile folder) {
        // This step only calls validate on each holder against the new root storage.
        Iterator iterator = moduleStreams.iterator();
        while (iterator.hasNext()) {
            KeyValuePair<String, VbFrameHolder> stream = (KeyValuePair<String, VbFrameHolder>) iterator.next();
            ((VbFrameHolder) (stream.getValue())).validate(folder.getRootStorage());
        }
    }

    private void loadProjectProperties(CompoundFile folder) {
        // PROJECT is required. If the entry exists but is not a stream, null is passed on and
        // ProjectProperties throws ArgumentNullException.
        if (folder.getRootStorage().getEntry("PROJECT") == null) {
            throw new FormatException2("Can't read VBA project");
        }

        DirectoryEntry streamEntry = folder.getRootStorage().getEntry("PROJECT");
        StorageStream projectPropertiesStream = streamEntry instanceof StorageStream ? (StorageStream) streamEntry : null;
        projectProperties = new ProjectProperties(projectPropertiesStream,
                dir.getDirStream().getProjectInformation().getCodePageRecord().getCodePage());
    }

    private void writeProjectProperties(CompoundFile folder) {

        StorageStream projectStream = new StorageStream("PROJECT");

        projectProperties.writeTo(projectStream);

        if (!folder.getRootStorage().addEntry(projectStream)) ;
    }

    private void loadProjectLink(CompoundFile folder) {
        // PROJECTlk is optional. The loaded stream object itself is kept, and writeProjectLink
        // adds it back unchanged.
        DirectoryEntry streamEntry = folder.getRootStorage().getEntry("PROJECTlk");
        projectLinkStream = streamEntry instanceof StorageStream ? (StorageStream) streamEntry : null;
    }

    private void writeProjectLink(CompoundFile folder) {
        if (projectLinkStream == null) {
            return;
        }

        if (!folder.getRootStorage().addEntry(projectLinkStream)) ;
    }

    private void loadProjectWm(CompoundFile folder) {
        DirectoryEntry streamEntry = folder.getRootStorage().getEntry("PROJECTwm");
        StorageStream projectWmStream = streamEntry instanceof StorageStream ? (StorageStream) streamEntry : null;
        // Without PROJECTwm, a loaded project leaves projectWmStream null, and writeProjectWm then
        // skips it.
        if (projectWmStream != null) {
            this.projectWmStream = new ProjectModuleList(projectWmStream,
                    dir.getDirStream().getProjectInformation().getCodePageRecord().getCodePage());
        }
    }

    private void writeProjectWm(CompoundFile folder) {
        if (projectWmStream == null) {
            return;
        }

        // Unlike PROJECTlk, a fresh stream is filled from the module list on every write.
        StorageStream projectWmStream = new StorageStream("PROJECTwm");
        this.projectWmStream.write(projectWmStream);

        if (!folder.getRootStorage().addEntry(projectWmStream)) ;
    }

    private VbaDirectory dir;
    /**
     * Filled only by loadModuleStreams, so a project created from a code page and name starts with
     * no holders.
     */
    private Dictionary<String, VbFrameHolder> moduleStreams = new Dictionary<String, VbFrameHolder>();
    private StorageStream projectLinkStream;
    private ProjectModuleList projectWmStream;
    private ProjectProperties projectProperties;
}
